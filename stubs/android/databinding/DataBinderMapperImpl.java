package android.databinding;

/**
 * Stand-in for the data-binding runtime (android.databinding is not served): the app-level
 * mapper that the build tools would generate, joining the app module's mapper
 * (com.quasarel.simple.DataBinderMapperImpl, which lists core's mapper and the adapters' one).
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quasarel.simple.DataBinderMapperImpl());
    }
}
