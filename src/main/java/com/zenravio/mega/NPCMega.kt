/*
 * Implements Fabric's ModInitializer entry point, whose initialization only logs a load message.
 */
package com.zenravio.mega

import net.fabricmc.api.ModInitializer
import org.slf4j.LoggerFactory

object NPCMega : ModInitializer {
    private val logger = LoggerFactory.getLogger("npcmega")

    override fun onInitialize() {
        logger.info("NPCMega loaded")
    }
}
