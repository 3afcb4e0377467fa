package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil loads. It merges the mapper of the pad
 * layouts, which brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jaltalor.platform.pad.DataBinderMapperImpl());
  }
}
