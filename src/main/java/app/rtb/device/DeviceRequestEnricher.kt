package app.rtb.device

/** The device and request enrichment under the name the DSP adapter's enricher builds it by. */
typealias DeviceRequestEnricher = RtbRequestEnricher
