/*
 * Checks Moshi's adapter for IxbeNiaMiniGame: a game given only id, name and bRD takes default
 * values for its other fields, including the reward data's, and reads back equal after a round
 * trip through JSON, while a game without id fails to parse.
 */
package com.ixtenix.felis.ixbenia.data

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MiniGameJsonTest {
    private val adapter = Moshi.Builder().build().adapter(IxbeNiaMiniGame::class.java)

    @Test
    fun missingKeysTakeTheDefaultsOfTheGameAndItsReward() {
        // sN sets the reward data's notification flag, and Moshi skips the unknown x key inside
        // bRD.
        val game = adapter.fromJson("""{"id":"candles","name":"Candles","bRD":{"sN":true,"x":1}}""")!!
        assertEquals("candles", game.id)
        assertFalse(game.reward)
        assertFalse(game.videoGallery)
        assertEquals(RewardData(notification = true), game.rewardData)
        assertEquals("UNAVAILABLE", game.rewardData!!.videoState)

        // Writing the game out and reading it back must give an equal game, so the default values
        // have to be written in a form the adapter can read again.
        val json = adapter.toJson(game)
        assertEquals(game, adapter.fromJson(json))
    }

    @Test(expected = JsonDataException::class)
    fun aGameWithoutIdIsRefused() {
        adapter.fromJson("""{"name":"Candles"}""")
    }
}
