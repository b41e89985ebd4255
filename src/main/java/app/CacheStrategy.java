/*
 * Glide cache policies as shared instances, each answering whether source data or decoded
 * resources may be disk cached and which data sources count as remote. NONE turns everything off,
 * DATA allows only resource caching, and AUTOMATIC decides per load from the source and the encode
 * strategy.
 */
package app;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class CacheStrategy
{
  /**
   * NONE, DATA and AUTOMATIC are the only instances reachable from outside; each is assigned once
   * in the static block below.
   */
  public static final CacheStrategy NONE;
  public static final CacheStrategy DATA;
  public static final CacheStrategy AUTOMATIC;
  
  static
  {
    // Built here but never kept in a field.
    new CacheStrategy()
    {
      @Override
      public final boolean isFromRemote(DataSource paramDataSource)
      {
        return paramDataSource == DataSource.REMOTE;
      }
      
      @Override
      public final boolean isCacheable(boolean paramBoolean, DataSource paramDataSource, EncodeStrategy paramEncodeStrategy)
      {
        // True for any source except RESOURCE_DISK_CACHE and MEMORY_CACHE, so REMOTE or LOCAL give
        // true.
        return (paramDataSource != DataSource.RESOURCE_DISK_CACHE) && (paramDataSource != DataSource.MEMORY_CACHE);
      }
      
      @Override
      public final boolean isDataCacheable()
      {
        return true;
      }
      
      @Override
      public final boolean isResourceCacheable()
      {
        return true;
      }
    };
    // Every answer is false, so nothing is cached and no source is treated as remote.
    NONE = new CacheStrategy()
    {
      @Override
      public final boolean isCacheable(boolean paramBoolean, DataSource paramDataSource, EncodeStrategy paramEncodeStrategy)
      {
        return false;
      }
      
      @Override
      public final boolean isDataCacheable()
      {
        return false;
      }
      
      @Override
      public final boolean isResourceCacheable()
      {
        return false;
      }
      
      @Override
      public final boolean isFromRemote(DataSource paramDataSource)
      {
        return false;
      }
    };
    DATA = new CacheStrategy()
    {
      @Override
      public final boolean isFromRemote(DataSource paramDataSource)
      {
        // True for every source except the data disk cache and the memory cache, so REMOTE, LOCAL
        // and RESOURCE_DISK_CACHE all yield true.
        return (paramDataSource != DataSource.DATA_DISK_CACHE) && (paramDataSource != DataSource.MEMORY_CACHE);
      }
      
      @Override
      public final boolean isCacheable(boolean paramBoolean, DataSource paramDataSource, EncodeStrategy paramEncodeStrategy)
      {
        return false;
      }
      
      @Override
      public final boolean isDataCacheable()
      {
        return false;
      }
      
      @Override
      public final boolean isResourceCacheable()
      {
        return true;
      }
    };
    // Built here but never kept in a field.
    new CacheStrategy()
    {
      @Override
      public final boolean isCacheable(boolean paramBoolean, DataSource paramDataSource, EncodeStrategy paramEncodeStrategy)
      {
        return (paramDataSource != DataSource.RESOURCE_DISK_CACHE) && (paramDataSource != DataSource.MEMORY_CACHE);
      }
      
      @Override
      public final boolean isDataCacheable()
      {
        return true;
      }
      
      @Override
      public final boolean isResourceCacheable()
      {
        return false;
      }
      
      @Override
      public final boolean isFromRemote(DataSource paramDataSource)
      {
        return false;
      }
    };
    AUTOMATIC = new CacheStrategy()
    {
      @Override
      public final boolean isFromRemote(DataSource paramDataSource)
      {
        // Only REMOTE counts; LOCAL and every cache source give false.
        return paramDataSource == DataSource.REMOTE;
      }
      
      @Override
      public final boolean isCacheable(boolean paramBoolean, DataSource paramDataSource, EncodeStrategy paramEncodeStrategy)
      {
        // The flag only matters for DATA_DISK_CACHE: flag true with DATA_DISK_CACHE and
        // TRANSFORMED gives true, while flag false gives false. LOCAL with TRANSFORMED gives true
        // whatever the flag, and any encode strategy other than TRANSFORMED gives false.
        return ((paramBoolean && paramDataSource == DataSource.DATA_DISK_CACHE) || paramDataSource == DataSource.LOCAL)
          && paramEncodeStrategy == EncodeStrategy.TRANSFORMED;
      }
      
      @Override
      public final boolean isDataCacheable()
      {
        return true;
      }
      
      @Override
      public final boolean isResourceCacheable()
      {
        return true;
      }
    };
  }
  
  /**
   * Every implementation shown keeps no state, so each answer depends only on the arguments
   * passed.
   */
  public abstract boolean isCacheable(boolean paramBoolean, DataSource paramDataSource, EncodeStrategy paramEncodeStrategy);
  
  public abstract boolean isDataCacheable();
  
  public abstract boolean isFromRemote(DataSource paramDataSource);
  
  public abstract boolean isResourceCacheable();
}
