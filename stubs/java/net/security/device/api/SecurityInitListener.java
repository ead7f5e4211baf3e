// Stand-in for the Ali device security SDK: the listener its init answers.
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
