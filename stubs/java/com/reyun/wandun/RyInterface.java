// Stand-in for the Reyun device security SDK: the callback that gets the session token.
package com.reyun.wandun;

public interface RyInterface {
    void callbak(String s);
}
