// Stand-in for Zhihu Matisse: the image engine the app hands to the picker. The stand-in picker is
// the system's own, which draws its thumbnails itself, so the engine is asked for nothing.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
