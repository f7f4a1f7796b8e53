// Stand-in for the app-level mapper that the data-binding build step generates (androidx.databinding).
package androidx.databinding;

/**
 * The app's mapper: the app module's own, which brings in the libraries' through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvarix.amazinglash.DataBinderMapperImpl());
    }
}
