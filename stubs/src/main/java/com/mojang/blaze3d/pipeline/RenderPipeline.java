package com.mojang.blaze3d.pipeline;

/**
 * Stand-in for the game's render pipeline: the stand-in renderer prints draws, so it carries no state.
 */
public final class RenderPipeline {
}
