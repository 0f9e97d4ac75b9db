package com.selrolix.dalsaren.common.infrastructure

import com.zhihu.matisse.engine.ImageEngine

/** The image engine handed to the Matisse picker (feedback and the wrapper screen); the picker asks it for nothing. */
class GlideEngineAlter : ImageEngine
