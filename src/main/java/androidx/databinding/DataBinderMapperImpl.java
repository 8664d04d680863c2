/*
 * Combines mapper lookups into one, registering the app module's generated mapper once so every
 * app layout binding resolves through it.
 */
package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: it hands on to the mapper of the
 * app module (and through it to the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brinelio.sovi.bluesound.DataBinderMapperImpl());
    }
}
