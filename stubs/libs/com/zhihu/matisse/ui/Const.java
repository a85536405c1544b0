/*
 * Stand-in for the Const class of the app's modified Matisse copy (com.zhihu.matisse.ui),
 * written for this project. MATISSE_COLOR is the event theme colour ("#rrggbb") that the app
 * writes and reads for crop and chat screens; it starts as the app's default blue until an
 * event theme is stored.
 */
package com.zhihu.matisse.ui;

public class Const {

    public static String MATISSE_COLOR = "#3b4edf";
}
