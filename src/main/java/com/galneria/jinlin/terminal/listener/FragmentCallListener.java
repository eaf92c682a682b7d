/*
 * Declares two callbacks an implementer supplies: one receiving an int id, and one taking no
 * arguments.
 */
package com.galneria.jinlin.terminal.listener;

//主页面切换fragment回调
public interface FragmentCallListener {
    void transfermsg(int id);

    void openQrcode();
}
