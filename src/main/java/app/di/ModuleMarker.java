/*
 * An empty type built by id 6 of ViewModelFactoryProvider and cached there.
 */
package app.di;

public final class ModuleMarker {
}
