// Stand-in for AgentWeb (com.just.agentweb.PreAgentWeb): a made AgentWeb waiting for its first url.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    /**
     * This does nothing in this stub; in AgentWeb, ready completes setup.
     */
    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mAgentWeb.getUrlLoader().loadUrl(url);
        return mAgentWeb;
    }
}
