// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: the settings of a connection.
package org.jivesoftware.smack;

public abstract class ConnectionConfiguration {

    public enum SecurityMode {
        required, ifpossible, disabled
    }

    protected final String username;
    protected final String password;
    protected final String xmppDomain;
    protected final String host;
    protected final String resource;
    protected final int port;
    protected final SecurityMode securityMode;
    protected final boolean debuggerEnabled;

    protected ConnectionConfiguration(Builder<?, ?> builder) {
        this.username = builder.username;
        this.password = builder.password;
        this.xmppDomain = builder.xmppDomain;
        this.host = builder.host;
        this.resource = builder.resource;
        this.port = builder.port;
        this.securityMode = builder.securityMode;
        this.debuggerEnabled = builder.debuggerEnabled;
    }

    public String getXmppDomain() {
        return xmppDomain;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getResource() {
        return resource;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, C>, C extends ConnectionConfiguration> {
        private String username;
        private String password;
        private String xmppDomain;
        private String host;
        private String resource;
        private int port = 5222;
        private SecurityMode securityMode = SecurityMode.ifpossible;
        private boolean debuggerEnabled;

        public B setUsernameAndPassword(CharSequence username, String password) {
            this.username = username == null ? null : username.toString();
            this.password = password;
            return (B) this;
        }

        public B setXmppDomain(String xmppDomain) {
            this.xmppDomain = xmppDomain;
            return (B) this;
        }

        public B setHost(String host) {
            this.host = host;
            return (B) this;
        }

        public B setResource(String resource) {
            this.resource = resource;
            return (B) this;
        }

        public B setPort(int port) {
            this.port = port;
            return (B) this;
        }

        public B setSecurityMode(SecurityMode securityMode) {
            this.securityMode = securityMode;
            return (B) this;
        }

        public B setDebuggerEnabled(boolean debuggerEnabled) {
            this.debuggerEnabled = debuggerEnabled;
            return (B) this;
        }

        public abstract C build();
    }
}
