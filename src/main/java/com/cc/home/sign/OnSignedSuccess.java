/*
 * Declares one no-argument callback that implementers run after a successful sign.
 */
package com.cc.home.sign;

public interface OnSignedSuccess {
    void OnSignedSuccess();
}
