package app.di

/*
 * The shared companions of ServiceHolderA to ServiceHolderD: each holder class makes its one
 * companion at class initialisation, passing the constructor marker (always null).
 */

class ProviderMarkerHolder(@Suppress("UNUSED_PARAMETER") marker: Any?)

class ModuleMarkerHolder(@Suppress("UNUSED_PARAMETER") marker: Any?)

class AdScheduleJsonAdapter(@Suppress("UNUSED_PARAMETER") marker: Any?)

class ServiceHolderDCompanion(@Suppress("UNUSED_PARAMETER") marker: Any?)
