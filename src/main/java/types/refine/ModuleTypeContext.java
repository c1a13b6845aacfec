package types.refine;

import ff.v0_2;

import vg.b1_2;

/**
 * Adds access to the source module on top of b1_2.
 */
public interface ModuleTypeContext extends b1_2 {
    v0_2 getSourceModule();
}
