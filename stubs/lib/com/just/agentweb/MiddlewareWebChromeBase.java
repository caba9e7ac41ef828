// Stand-in for AgentWeb (com.just.agentweb.MiddlewareWebChromeBase): a chrome-client middleware; what it does not override goes on down the chain.
package com.just.agentweb;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
