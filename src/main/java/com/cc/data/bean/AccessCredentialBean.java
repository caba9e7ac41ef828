/*
 * Carries the key id, secret and session token of a temporary upload credential. With no setters,
 * its values arrive only by deserialization.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * Temporary OSS upload credential inside Data.accessCredential.
 */
public class AccessCredentialBean implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
