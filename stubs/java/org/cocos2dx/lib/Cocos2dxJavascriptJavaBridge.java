// Stand-in for the Cocos2d-x JS bridge: records and prints each script handed to the game.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String script) {
        evaluated.add(script);
        System.out.println("[game] " + script);
    }
}
