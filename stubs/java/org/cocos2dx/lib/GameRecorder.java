// Part of the stand-in for the native game library libgame (stubs/native/game.c; the game itself
// can't be had): every native method of the game-shell classes lands here by name, with its
// arguments, so that a run or a test can read what the game was told. The one native service that
// Java waits on, Webview2Helper.copyDirectory, is done here.
package org.cocos2dx.lib;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GameRecorder {
    private static final List<Object[]> calls = new ArrayList<>();

    /** Called by libgame: name is "Class.method" of the native method. Answers the game's reply. */
    static synchronized Object record(String name, Object[] args) {
        Log.i("libgame", name + Arrays.deepToString(args));
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
        GameRecorder.class.notifyAll();
        if (name.equals("Webview2Helper.copyDirectory")) copy(new File((String) args[0]), new File((String) args[1]));
        return null;
    }

    /** Every call not yet taken, in order, as "Class.method[arg, ...]". */
    public static synchronized List<String> calls() {
        List<String> list = new ArrayList<>();
        for (Object[] c : calls) list.add(c[0] + Arrays.deepToString(Arrays.copyOfRange(c, 1, c.length)));
        return list;
    }

    /** Takes the first call of that name, waiting for it up to 5 s; its arguments, or null. */
    public static synchronized Object[] await(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (long left; ; ) {
            for (Object[] c : calls) {
                if (c[0].equals(name)) {
                    calls.remove(c);
                    return Arrays.copyOfRange(c, 1, c.length);
                }
            }
            if ((left = end - System.currentTimeMillis()) <= 0) return null;
            GameRecorder.class.wait(left);
        }
    }

    public static synchronized void clear() {
        calls.clear();
    }

    private static void copy(File from, File to) {
        try {
            if (from.isDirectory()) {
                to.mkdirs();
                for (String child : from.list()) copy(new File(from, child), new File(to, child));
            } else if (from.exists()) {
                to.getParentFile().mkdirs();
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            Log.e("libgame", "copyDirectory " + from + " -> " + to, e);
        }
    }
}
