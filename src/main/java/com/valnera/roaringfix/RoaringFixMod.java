/*
 * Registers the Forge mod under its id, exposes a logger named by that id, and logs a single line
 * when constructed.
 */
package com.valnera.roaringfix;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(RoaringFixMod.MOD_ID)
public final class RoaringFixMod {
    public static final String MOD_ID = "roaring_fix";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public RoaringFixMod() {
        LOGGER.info("Initialized {}", MOD_ID);
    }
}
