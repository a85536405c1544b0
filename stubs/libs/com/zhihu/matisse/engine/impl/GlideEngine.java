/*
 * Stand-in for Matisse's GlideEngine, written for this project. The stand-in picker lists
 * images by name and loads no thumbnails, so the engine has nothing to do.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
