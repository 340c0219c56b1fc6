/*
 * Stand-in for the media picker library (com.zhihu.matisse), which no registry here serves: the
 * thumbnail loader the app hands to the picker. The stand-in picker is the system's own, which
 * draws its own thumbnails, so nothing is loaded through it.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
