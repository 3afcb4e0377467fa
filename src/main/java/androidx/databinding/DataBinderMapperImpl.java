package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil loads. It merges the mapper of the pad
 * layouts (which brings in the mappers it depends on), named so that it is loaded when a layout
 * is first looked up.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.jaltalor.platform.pad.DataBinderMapperImpl");
  }
}
