package rtb.adapter

import ads.format.LevelInfo
import ads.navidad.loaders.AppServices
import app.rtb.device.RtbConfig
import java.util.LinkedHashMap

class RtbNetworkConfig(appServices: AppServices, isTest: Boolean) : RtbConfig(appServices, "ExampleNetwork", isTest, LinkedHashMap(), 0.0, null) {

	// Codes of all levels up to 10, computed once
	val supportedLevels: IntArray = LevelInfo.entries.filter {
		// Keeps entry order. getProtocols only offers codes of 10 or less.
		it.code <= 10
	}.map { it.code }.toIntArray()

	override fun getProtocols(): IntArray {
		return supportedLevels
	}
}
