// Stand-in for the Ali device security SDK: the session result, code 10000 on success.
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;
}
