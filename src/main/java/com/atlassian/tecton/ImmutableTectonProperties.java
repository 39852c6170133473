package com.atlassian.tecton;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TectonProperties", generator = "Immutables")
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableTectonProperties
    implements TectonProperties {
  private final String url;
  private final String apiToken;
  private final String userAgent;
  private final TectonProperties.Connection connection;

  private ImmutableTectonProperties(
      String url,
      String apiToken,
      String userAgent,
      TectonProperties.Connection connection) {
    this.url = url;
    this.apiToken = apiToken;
    this.userAgent = userAgent;
    this.connection = connection;
  }

  /**
   * @return The value of the {@code url} attribute
   */
  @Override
  public String getUrl() {
    return url;
  }

  /**
   * @return The value of the {@code apiToken} attribute
   */
  @Override
  public String getApiToken() {
    return apiToken;
  }

  /**
   * @return The value of the {@code userAgent} attribute
   */
  @Override
  public String getUserAgent() {
    return userAgent;
  }

  /**
   * @return The value of the {@code connection} attribute
   */
  @Override
  public TectonProperties.Connection getConnection() {
    return connection;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TectonProperties#getUrl() url} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for url
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTectonProperties withUrl(String value) {
    String newValue = Objects.requireNonNull(value, "url");
    if (this.url.equals(newValue)) {
      return this;
    }
    return new ImmutableTectonProperties(newValue, this.apiToken, this.userAgent, this.connection);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TectonProperties#getApiToken() apiToken} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for apiToken
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTectonProperties withApiToken(String value) {
    String newValue = Objects.requireNonNull(value, "apiToken");
    if (this.apiToken.equals(newValue)) {
      return this;
    }
    return new ImmutableTectonProperties(this.url, newValue, this.userAgent, this.connection);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TectonProperties#getUserAgent() userAgent} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userAgent
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTectonProperties withUserAgent(String value) {
    String newValue = Objects.requireNonNull(value, "userAgent");
    if (this.userAgent.equals(newValue)) {
      return this;
    }
    return new ImmutableTectonProperties(this.url, this.apiToken, newValue, this.connection);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TectonProperties#getConnection() connection} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for connection
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTectonProperties withConnection(TectonProperties.Connection value) {
    if (this.connection == value) {
      return this;
    }
    TectonProperties.Connection newValue = Objects.requireNonNull(value, "connection");
    return new ImmutableTectonProperties(this.url, this.apiToken, this.userAgent, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTectonProperties} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTectonProperties
        && equalTo((ImmutableTectonProperties) another);
  }

  private boolean equalTo(ImmutableTectonProperties another) {
    return url.equals(another.url)
        && apiToken.equals(another.apiToken)
        && userAgent.equals(another.userAgent)
        && connection.equals(another.connection);
  }

  /**
   * Computes a hash code from attributes: {@code url}, {@code apiToken}, {@code userAgent}, {@code connection}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + url.hashCode();
    h += (h << 5) + apiToken.hashCode();
    h += (h << 5) + userAgent.hashCode();
    h += (h << 5) + connection.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TectonProperties} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TectonProperties")
        .omitNullValues()
        .add("url", url)
        .add("apiToken", apiToken)
        .add("userAgent", userAgent)
        .add("connection", connection)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link TectonProperties} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TectonProperties instance
   */
  public static ImmutableTectonProperties copyOf(TectonProperties instance) {
    if (instance instanceof ImmutableTectonProperties) {
      return (ImmutableTectonProperties) instance;
    }
    return ImmutableTectonProperties.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTectonProperties ImmutableTectonProperties}.
   * <pre>
   * ImmutableTectonProperties.builder()
   *    .url(String) // required {@link TectonProperties#getUrl() url}
   *    .apiToken(String) // required {@link TectonProperties#getApiToken() apiToken}
   *    .userAgent(String) // required {@link TectonProperties#getUserAgent() userAgent}
   *    .connection(com.atlassian.tecton.TectonProperties.Connection) // required {@link TectonProperties#getConnection() connection}
   *    .build();
   * </pre>
   * @return A new ImmutableTectonProperties builder
   */
  public static ImmutableTectonProperties.Builder builder() {
    return new ImmutableTectonProperties.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTectonProperties ImmutableTectonProperties}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TectonProperties", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_URL = 0x1L;
    private static final long INIT_BIT_API_TOKEN = 0x2L;
    private static final long INIT_BIT_USER_AGENT = 0x4L;
    private static final long INIT_BIT_CONNECTION = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String url;
    private @Nullable String apiToken;
    private @Nullable String userAgent;
    private @Nullable TectonProperties.Connection connection;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TectonProperties} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(TectonProperties instance) {
      Objects.requireNonNull(instance, "instance");
      url(instance.getUrl());
      apiToken(instance.getApiToken());
      userAgent(instance.getUserAgent());
      connection(instance.getConnection());
      return this;
    }

    /**
     * Initializes the value for the {@link TectonProperties#getUrl() url} attribute.
     * @param url The value for url 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder url(String url) {
      this.url = Objects.requireNonNull(url, "url");
      initBits &= ~INIT_BIT_URL;
      return this;
    }

    /**
     * Initializes the value for the {@link TectonProperties#getApiToken() apiToken} attribute.
     * @param apiToken The value for apiToken 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder apiToken(String apiToken) {
      this.apiToken = Objects.requireNonNull(apiToken, "apiToken");
      initBits &= ~INIT_BIT_API_TOKEN;
      return this;
    }

    /**
     * Initializes the value for the {@link TectonProperties#getUserAgent() userAgent} attribute.
     * @param userAgent The value for userAgent 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder userAgent(String userAgent) {
      this.userAgent = Objects.requireNonNull(userAgent, "userAgent");
      initBits &= ~INIT_BIT_USER_AGENT;
      return this;
    }

    /**
     * Initializes the value for the {@link TectonProperties#getConnection() connection} attribute.
     * @param connection The value for connection 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder connection(TectonProperties.Connection connection) {
      this.connection = Objects.requireNonNull(connection, "connection");
      initBits &= ~INIT_BIT_CONNECTION;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTectonProperties ImmutableTectonProperties}.
     * @return An immutable instance of TectonProperties
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTectonProperties build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTectonProperties(url, apiToken, userAgent, connection);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_URL) != 0) attributes.add("url");
      if ((initBits & INIT_BIT_API_TOKEN) != 0) attributes.add("apiToken");
      if ((initBits & INIT_BIT_USER_AGENT) != 0) attributes.add("userAgent");
      if ((initBits & INIT_BIT_CONNECTION) != 0) attributes.add("connection");
      return "Cannot build TectonProperties, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Immutable implementation of {@link TectonProperties.Connection}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableTectonProperties.Connection.builder()}.
   */
  @Generated(from = "TectonProperties.Connection", generator = "Immutables")
  @javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
  @Immutable
  @CheckReturnValue
  public static final class Connection implements TectonProperties.Connection {
    private final Integer maxConnections;
    private final Duration maxIdleTime;
    private final Duration connectTimeout;
    private final Duration readTimeout;
    private final Duration writeTimeout;
    private final Integer responseBufferSizeBytes;

    private Connection(
        Integer maxConnections,
        Duration maxIdleTime,
        Duration connectTimeout,
        Duration readTimeout,
        Duration writeTimeout,
        Integer responseBufferSizeBytes) {
      this.maxConnections = maxConnections;
      this.maxIdleTime = maxIdleTime;
      this.connectTimeout = connectTimeout;
      this.readTimeout = readTimeout;
      this.writeTimeout = writeTimeout;
      this.responseBufferSizeBytes = responseBufferSizeBytes;
    }

    /**
     * @return The value of the {@code maxConnections} attribute
     */
    @Override
    public Integer getMaxConnections() {
      return maxConnections;
    }

    /**
     * @return The value of the {@code maxIdleTime} attribute
     */
    @Override
    public Duration getMaxIdleTime() {
      return maxIdleTime;
    }

    /**
     * @return The value of the {@code connectTimeout} attribute
     */
    @Override
    public Duration getConnectTimeout() {
      return connectTimeout;
    }

    /**
     * @return The value of the {@code readTimeout} attribute
     */
    @Override
    public Duration getReadTimeout() {
      return readTimeout;
    }

    /**
     * @return The value of the {@code writeTimeout} attribute
     */
    @Override
    public Duration getWriteTimeout() {
      return writeTimeout;
    }

    /**
     * @return The value of the {@code responseBufferSizeBytes} attribute
     */
    @Override
    public Integer getResponseBufferSizeBytes() {
      return responseBufferSizeBytes;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TectonProperties.Connection#getMaxConnections() maxConnections} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxConnections
     * @return A modified copy of the {@code this} object
     */
    public final Connection withMaxConnections(Integer value) {
      Integer newValue = Objects.requireNonNull(value, "maxConnections");
      if (this.maxConnections.equals(newValue)) {
        return this;
      }
      return new Connection(
          newValue,
          this.maxIdleTime,
          this.connectTimeout,
          this.readTimeout,
          this.writeTimeout,
          this.responseBufferSizeBytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TectonProperties.Connection#getMaxIdleTime() maxIdleTime} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxIdleTime
     * @return A modified copy of the {@code this} object
     */
    public final Connection withMaxIdleTime(Duration value) {
      if (this.maxIdleTime == value) {
        return this;
      }
      Duration newValue = Objects.requireNonNull(value, "maxIdleTime");
      return new Connection(
          this.maxConnections,
          newValue,
          this.connectTimeout,
          this.readTimeout,
          this.writeTimeout,
          this.responseBufferSizeBytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TectonProperties.Connection#getConnectTimeout() connectTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for connectTimeout
     * @return A modified copy of the {@code this} object
     */
    public final Connection withConnectTimeout(Duration value) {
      if (this.connectTimeout == value) {
        return this;
      }
      Duration newValue = Objects.requireNonNull(value, "connectTimeout");
      return new Connection(
          this.maxConnections,
          this.maxIdleTime,
          newValue,
          this.readTimeout,
          this.writeTimeout,
          this.responseBufferSizeBytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TectonProperties.Connection#getReadTimeout() readTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for readTimeout
     * @return A modified copy of the {@code this} object
     */
    public final Connection withReadTimeout(Duration value) {
      if (this.readTimeout == value) {
        return this;
      }
      Duration newValue = Objects.requireNonNull(value, "readTimeout");
      return new Connection(
          this.maxConnections,
          this.maxIdleTime,
          this.connectTimeout,
          newValue,
          this.writeTimeout,
          this.responseBufferSizeBytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TectonProperties.Connection#getWriteTimeout() writeTimeout} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for writeTimeout
     * @return A modified copy of the {@code this} object
     */
    public final Connection withWriteTimeout(Duration value) {
      if (this.writeTimeout == value) {
        return this;
      }
      Duration newValue = Objects.requireNonNull(value, "writeTimeout");
      return new Connection(
          this.maxConnections,
          this.maxIdleTime,
          this.connectTimeout,
          this.readTimeout,
          newValue,
          this.responseBufferSizeBytes);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link TectonProperties.Connection#getResponseBufferSizeBytes() responseBufferSizeBytes} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for responseBufferSizeBytes
     * @return A modified copy of the {@code this} object
     */
    public final Connection withResponseBufferSizeBytes(Integer value) {
      Integer newValue = Objects.requireNonNull(value, "responseBufferSizeBytes");
      if (this.responseBufferSizeBytes.equals(newValue)) {
        return this;
      }
      return new Connection(
          this.maxConnections,
          this.maxIdleTime,
          this.connectTimeout,
          this.readTimeout,
          this.writeTimeout,
          newValue);
    }

    /**
     * This instance is equal to all instances of {@code Connection} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof Connection
          && equalTo((Connection) another);
    }

    private boolean equalTo(Connection another) {
      return maxConnections.equals(another.maxConnections)
          && maxIdleTime.equals(another.maxIdleTime)
          && connectTimeout.equals(another.connectTimeout)
          && readTimeout.equals(another.readTimeout)
          && writeTimeout.equals(another.writeTimeout)
          && responseBufferSizeBytes.equals(another.responseBufferSizeBytes);
    }

    /**
     * Computes a hash code from attributes: {@code maxConnections}, {@code maxIdleTime}, {@code connectTimeout}, {@code readTimeout}, {@code writeTimeout}, {@code responseBufferSizeBytes}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + maxConnections.hashCode();
      h += (h << 5) + maxIdleTime.hashCode();
      h += (h << 5) + connectTimeout.hashCode();
      h += (h << 5) + readTimeout.hashCode();
      h += (h << 5) + writeTimeout.hashCode();
      h += (h << 5) + responseBufferSizeBytes.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Connection} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Connection")
          .omitNullValues()
          .add("maxConnections", maxConnections)
          .add("maxIdleTime", maxIdleTime)
          .add("connectTimeout", connectTimeout)
          .add("readTimeout", readTimeout)
          .add("writeTimeout", writeTimeout)
          .add("responseBufferSizeBytes", responseBufferSizeBytes)
          .toString();
    }

    /**
     * Creates an immutable copy of a {@link TectonProperties.Connection} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Connection instance
     */
    public static Connection copyOf(TectonProperties.Connection instance) {
      if (instance instanceof Connection) {
        return (Connection) instance;
      }
      return Connection.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link Connection Connection}.
     * <pre>
     * Connection.builder()
     *    .maxConnections(Integer) // required {@link TectonProperties.Connection#getMaxConnections() maxConnections}
     *    .maxIdleTime(java.time.Duration) // required {@link TectonProperties.Connection#getMaxIdleTime() maxIdleTime}
     *    .connectTimeout(java.time.Duration) // required {@link TectonProperties.Connection#getConnectTimeout() connectTimeout}
     *    .readTimeout(java.time.Duration) // required {@link TectonProperties.Connection#getReadTimeout() readTimeout}
     *    .writeTimeout(java.time.Duration) // required {@link TectonProperties.Connection#getWriteTimeout() writeTimeout}
     *    .responseBufferSizeBytes(Integer) // required {@link TectonProperties.Connection#getResponseBufferSizeBytes() responseBufferSizeBytes}
     *    .build();
     * </pre>
     * @return A new Connection builder
     */
    public static Connection.Builder builder() {
      return new Connection.Builder();
    }

    /**
     * Builds instances of type {@link Connection Connection}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TectonProperties.Connection", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_MAX_CONNECTIONS = 0x1L;
      private static final long INIT_BIT_MAX_IDLE_TIME = 0x2L;
      private static final long INIT_BIT_CONNECT_TIMEOUT = 0x4L;
      private static final long INIT_BIT_READ_TIMEOUT = 0x8L;
      private static final long INIT_BIT_WRITE_TIMEOUT = 0x10L;
      private static final long INIT_BIT_RESPONSE_BUFFER_SIZE_BYTES = 0x20L;
      private long initBits = 0x3fL;

      private @Nullable Integer maxConnections;
      private @Nullable Duration maxIdleTime;
      private @Nullable Duration connectTimeout;
      private @Nullable Duration readTimeout;
      private @Nullable Duration writeTimeout;
      private @Nullable Integer responseBufferSizeBytes;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Connection} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder from(TectonProperties.Connection instance) {
        Objects.requireNonNull(instance, "instance");
        maxConnections(instance.getMaxConnections());
        maxIdleTime(instance.getMaxIdleTime());
        connectTimeout(instance.getConnectTimeout());
        readTimeout(instance.getReadTimeout());
        writeTimeout(instance.getWriteTimeout());
        responseBufferSizeBytes(instance.getResponseBufferSizeBytes());
        return this;
      }

      /**
       * Initializes the value for the {@link TectonProperties.Connection#getMaxConnections() maxConnections} attribute.
       * @param maxConnections The value for maxConnections 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder maxConnections(Integer maxConnections) {
        this.maxConnections = Objects.requireNonNull(maxConnections, "maxConnections");
        initBits &= ~INIT_BIT_MAX_CONNECTIONS;
        return this;
      }

      /**
       * Initializes the value for the {@link TectonProperties.Connection#getMaxIdleTime() maxIdleTime} attribute.
       * @param maxIdleTime The value for maxIdleTime 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder maxIdleTime(Duration maxIdleTime) {
        this.maxIdleTime = Objects.requireNonNull(maxIdleTime, "maxIdleTime");
        initBits &= ~INIT_BIT_MAX_IDLE_TIME;
        return this;
      }

      /**
       * Initializes the value for the {@link TectonProperties.Connection#getConnectTimeout() connectTimeout} attribute.
       * @param connectTimeout The value for connectTimeout 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder connectTimeout(Duration connectTimeout) {
        this.connectTimeout = Objects.requireNonNull(connectTimeout, "connectTimeout");
        initBits &= ~INIT_BIT_CONNECT_TIMEOUT;
        return this;
      }

      /**
       * Initializes the value for the {@link TectonProperties.Connection#getReadTimeout() readTimeout} attribute.
       * @param readTimeout The value for readTimeout 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder readTimeout(Duration readTimeout) {
        this.readTimeout = Objects.requireNonNull(readTimeout, "readTimeout");
        initBits &= ~INIT_BIT_READ_TIMEOUT;
        return this;
      }

      /**
       * Initializes the value for the {@link TectonProperties.Connection#getWriteTimeout() writeTimeout} attribute.
       * @param writeTimeout The value for writeTimeout 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder writeTimeout(Duration writeTimeout) {
        this.writeTimeout = Objects.requireNonNull(writeTimeout, "writeTimeout");
        initBits &= ~INIT_BIT_WRITE_TIMEOUT;
        return this;
      }

      /**
       * Initializes the value for the {@link TectonProperties.Connection#getResponseBufferSizeBytes() responseBufferSizeBytes} attribute.
       * @param responseBufferSizeBytes The value for responseBufferSizeBytes 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final Builder responseBufferSizeBytes(Integer responseBufferSizeBytes) {
        this.responseBufferSizeBytes = Objects.requireNonNull(responseBufferSizeBytes, "responseBufferSizeBytes");
        initBits &= ~INIT_BIT_RESPONSE_BUFFER_SIZE_BYTES;
        return this;
      }

      /**
       * Builds a new {@link Connection Connection}.
       * @return An immutable instance of Connection
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public Connection build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new Connection(
            maxConnections, 
            maxIdleTime, 
            connectTimeout, 
            readTimeout, 
            writeTimeout, 
            responseBufferSizeBytes);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_MAX_CONNECTIONS) != 0) attributes.add("maxConnections");
        if ((initBits & INIT_BIT_MAX_IDLE_TIME) != 0) attributes.add("maxIdleTime");
        if ((initBits & INIT_BIT_CONNECT_TIMEOUT) != 0) attributes.add("connectTimeout");
        if ((initBits & INIT_BIT_READ_TIMEOUT) != 0) attributes.add("readTimeout");
        if ((initBits & INIT_BIT_WRITE_TIMEOUT) != 0) attributes.add("writeTimeout");
        if ((initBits & INIT_BIT_RESPONSE_BUFFER_SIZE_BYTES) != 0) attributes.add("responseBufferSizeBytes");
        return "Cannot build Connection, some of required attributes are not set " + attributes;
      }
    }
  }
}
