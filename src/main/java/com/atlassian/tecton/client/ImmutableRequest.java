package com.atlassian.tecton.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Request}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRequest.builder()}.
 * @see Request
 */
@Generated(from = "Request", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableRequest implements Request {
  private final String featureServiceName;
  private final ImmutableMap<FeatureDefinition, Object> joinKeys;
  private final Boolean allowPartialResults;

  private ImmutableRequest(Builder builder) {
    this.featureServiceName = builder.featureServiceName;
    this.joinKeys = builder.joinKeys.build();
    this.allowPartialResults = builder.allowPartialResults != null
        ? builder.allowPartialResults
        : Objects.requireNonNull(Request.super.getAllowPartialResults(), "allowPartialResults");
  }

  private ImmutableRequest(
      String featureServiceName,
      ImmutableMap<FeatureDefinition, Object> joinKeys,
      Boolean allowPartialResults) {
    this.featureServiceName = featureServiceName;
    this.joinKeys = joinKeys;
    this.allowPartialResults = allowPartialResults;
  }

  /**
   * @return The value of the {@code featureServiceName} attribute
   */
  @JsonProperty("featureServiceName")
  @Override
  public String getFeatureServiceName() {
    return featureServiceName;
  }

  /**
   * @return The value of the {@code joinKeys} attribute
   */
  @JsonProperty("joinKeys")
  @Override
  public ImmutableMap<FeatureDefinition, Object> getJoinKeys() {
    return joinKeys;
  }

  /**
   * @return The value of the {@code allowPartialResults} attribute
   */
  @JsonProperty("allowPartialResults")
  @Override
  public Boolean getAllowPartialResults() {
    return allowPartialResults;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Request#getFeatureServiceName() featureServiceName} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for featureServiceName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRequest withFeatureServiceName(String value) {
    String newValue = Objects.requireNonNull(value, "featureServiceName");
    if (this.featureServiceName.equals(newValue)) return this;
    return new ImmutableRequest(newValue, this.joinKeys, this.allowPartialResults);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Request#getJoinKeys() joinKeys}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the joinKeys map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRequest withJoinKeys(Map<? extends FeatureDefinition, ? extends Object> entries) {
    if (this.joinKeys == entries) return this;
    ImmutableMap<FeatureDefinition, Object> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableRequest(this.featureServiceName, newValue, this.allowPartialResults);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Request#getAllowPartialResults() allowPartialResults} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowPartialResults
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRequest withAllowPartialResults(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "allowPartialResults");
    if (this.allowPartialResults.equals(newValue)) return this;
    return new ImmutableRequest(this.featureServiceName, this.joinKeys, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRequest
        && equalTo((ImmutableRequest) another);
  }

  private boolean equalTo(ImmutableRequest another) {
    return featureServiceName.equals(another.featureServiceName)
        && joinKeys.equals(another.joinKeys)
        && allowPartialResults.equals(another.allowPartialResults);
  }

  /**
   * Computes a hash code from attributes: {@code featureServiceName}, {@code joinKeys}, {@code allowPartialResults}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + featureServiceName.hashCode();
    h += (h << 5) + joinKeys.hashCode();
    h += (h << 5) + allowPartialResults.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Request} with attribute values.
   * Omits null values from output.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Request")
        .omitNullValues()
        .add("featureServiceName", featureServiceName)
        .add("joinKeys", joinKeys)
        .add("allowPartialResults", allowPartialResults)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Request} value.
   * @param instance The instance to copy
   * @return A copied immutable Request instance
   */
  public static ImmutableRequest copyOf(Request instance) {
    if (instance instanceof ImmutableRequest) {
      return (ImmutableRequest) instance;
    }
    return ImmutableRequest.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRequest ImmutableRequest}.
   * @return A new ImmutableRequest builder
   */
  public static ImmutableRequest.Builder builder() {
    return new ImmutableRequest.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRequest ImmutableRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Request", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_FEATURE_SERVICE_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String featureServiceName;
    private ImmutableMap.Builder<FeatureDefinition, Object> joinKeys = ImmutableMap.builder();
    private @Nullable Boolean allowPartialResults;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Request} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(Request instance) {
      Objects.requireNonNull(instance, "instance");
      featureServiceName(instance.getFeatureServiceName());
      putAllJoinKeys(instance.getJoinKeys());
      allowPartialResults(instance.getAllowPartialResults());
      return this;
    }

    /**
     * Initializes the value for the {@link Request#getFeatureServiceName() featureServiceName} attribute.
     * @param featureServiceName The value for featureServiceName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder featureServiceName(String featureServiceName) {
      this.featureServiceName = Objects.requireNonNull(featureServiceName, "featureServiceName");
      initBits &= ~INIT_BIT_FEATURE_SERVICE_NAME;
      return this;
    }

    /**
     * Put one entry to the {@link Request#getJoinKeys() joinKeys} map.
     * @param key The key in the joinKeys map
     * @param value The associated value in the joinKeys map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putJoinKeys(FeatureDefinition key, Object value) {
      this.joinKeys.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link Request#getJoinKeys() joinKeys} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putJoinKeys(Map.Entry<? extends FeatureDefinition, ? extends Object> entry) {
      this.joinKeys.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link Request#getJoinKeys() joinKeys} map. Nulls are not permitted
     * @param entries The entries that will be added to the joinKeys map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder joinKeys(Map<? extends FeatureDefinition, ? extends Object> entries) {
      this.joinKeys = ImmutableMap.builder();
      return putAllJoinKeys(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link Request#getJoinKeys() joinKeys} map. Nulls are not permitted
     * @param entries The entries that will be added to the joinKeys map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllJoinKeys(Map<? extends FeatureDefinition, ? extends Object> entries) {
      this.joinKeys.putAll(entries);
      return this;
    }

    /**
     * Initializes the value for the {@link Request#getAllowPartialResults() allowPartialResults} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Request#getAllowPartialResults() allowPartialResults}.</em>
     * @param allowPartialResults The value for allowPartialResults 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder allowPartialResults(Boolean allowPartialResults) {
      this.allowPartialResults = Objects.requireNonNull(allowPartialResults, "allowPartialResults");
      return this;
    }

    /**
     * Builds a new {@link ImmutableRequest ImmutableRequest}.
     * @return An immutable instance of Request
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRequest(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FEATURE_SERVICE_NAME) != 0) attributes.add("featureServiceName");
      return "Cannot build Request, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json marshaller for "Request", only for internal use by Jackson binding.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Request", generator = "Immutables")
  static final class Json implements Request {
    @Nullable String featureServiceName;
    @Nullable Map<FeatureDefinition, Object> joinKeys = ImmutableMap.of();
    @Nullable Boolean allowPartialResults;

    @JsonProperty("featureServiceName")
    public void setFeatureServiceName(String featureServiceName) {
      this.featureServiceName = featureServiceName;
    }

    @JsonProperty("joinKeys")
    public void setJoinKeys(Map<FeatureDefinition, Object> joinKeys) {
      this.joinKeys = joinKeys;
    }

    @JsonProperty("allowPartialResults")
    public void setAllowPartialResults(Boolean allowPartialResults) {
      this.allowPartialResults = allowPartialResults;
    }

    @Override
    public String getFeatureServiceName() { throw new UnsupportedOperationException(); }

    @Override
    public Map<FeatureDefinition, Object> getJoinKeys() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean getAllowPartialResults() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This method should not be used by the application
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRequest fromJson(Json json) {
    Builder builder = ImmutableRequest.builder();
    if (json.featureServiceName != null) {
      builder.featureServiceName(json.featureServiceName);
    }
    if (json.joinKeys != null) {
      builder.putAllJoinKeys(json.joinKeys);
    }
    if (json.allowPartialResults != null) {
      builder.allowPartialResults(json.allowPartialResults);
    }
    return builder.build();
  }
}
