package androidx.databinding;

/**
 * The data-binding compiler generates this class into the app: DataBindingUtil creates it once and
 * asks it for every binding. It merges the mappers of the modules that hold binding layouts; here
 * that is the thoughts module, whose mapper brings in the base adapters' mapper itself.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanvaza.thoughts.DataBinderMapperImpl());
  }
}
