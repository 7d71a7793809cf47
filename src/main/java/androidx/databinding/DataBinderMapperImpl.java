package androidx.databinding;

/**
 * The mapper a normal build generates, which DataBindingUtil instantiates by name. It merges the
 * app's own mapper, which in turn adds the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quadelix.cpr.DataBinderMapperImpl());
  }
}
