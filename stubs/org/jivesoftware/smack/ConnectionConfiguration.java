// Stand-in for the maker's modified XMPP library (smack with push-server message types), which no registry serves: the settings of a connection.
package org.jivesoftware.smack;

public abstract class ConnectionConfiguration {

    public enum SecurityMode {
        ifpossible, disabled
    }

    protected final String username;
    protected final String xmppDomain;
    protected final String host;
    protected final String resource;
    protected final int port;

    protected ConnectionConfiguration(Builder<?, ?> builder) {
        this.username = builder.username;
        this.xmppDomain = builder.xmppDomain;
        this.host = builder.host;
        this.resource = builder.resource;
        this.port = builder.port;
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
        private String xmppDomain;
        private String host;
        private String resource;
        private int port = 5222;

        /**
         * The password is dropped in this stub, unlike Smack, whose builder keeps it for the
         * login.
         */
        public B setUsernameAndPassword(CharSequence username, String password) {
            this.username = username == null ? null : username.toString();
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

        /**
         * The connection here is a plain socket either way.
         */
        public B setSecurityMode(SecurityMode securityMode) {
            return (B) this;
        }

        /**
         * There is no debugger here.
         */
        public B setDebuggerEnabled(boolean debuggerEnabled) {
            return (B) this;
        }

        public abstract C build();
    }
}
