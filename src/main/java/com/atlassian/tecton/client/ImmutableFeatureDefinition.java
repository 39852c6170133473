package com.atlassian.tecton.client;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link FeatureDefinition}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableFeatureDefinition.builder()}.
 * @see FeatureDefinition
 */
@Generated(from = "FeatureDefinition", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableFeatureDefinition implements FeatureDefinition {
  private final String name;
  private final FeatureType type;

  private ImmutableFeatureDefinition(String name, FeatureType type) {
    this.name = name;
    this.type = type;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public FeatureType getType() {
    return type;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FeatureDefinition#getName() name} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFeatureDefinition withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableFeatureDefinition(newValue, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FeatureDefinition#getType() type} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFeatureDefinition withType(FeatureType value) {
    if (this.type == value) return this;
    FeatureType newValue = Objects.requireNonNull(value, "type");
    return this.type.equals(newValue) ? this : new ImmutableFeatureDefinition(this.name, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFeatureDefinition} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFeatureDefinition
        && equalTo((ImmutableFeatureDefinition) another);
  }

  private boolean equalTo(ImmutableFeatureDefinition another) {
    return name.equals(another.name)
        && type.equals(another.type);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code type}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + type.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FeatureDefinition} with attribute values.
   * Omits null values from output.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FeatureDefinition")
        .omitNullValues()
        .add("name", name)
        .add("type", type)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link FeatureDefinition} value.
   * @param instance The instance to copy
   * @return A copied immutable FeatureDefinition instance
   */
  public static ImmutableFeatureDefinition copyOf(FeatureDefinition instance) {
    if (instance instanceof ImmutableFeatureDefinition) {
      return (ImmutableFeatureDefinition) instance;
    }
    return ImmutableFeatureDefinition.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFeatureDefinition ImmutableFeatureDefinition}.
   * @return A new ImmutableFeatureDefinition builder
   */
  public static ImmutableFeatureDefinition.Builder builder() {
    return new ImmutableFeatureDefinition.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFeatureDefinition ImmutableFeatureDefinition}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FeatureDefinition", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_TYPE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String name;
    private @Nullable FeatureType type;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FeatureDefinition} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(FeatureDefinition instance) {
      Objects.requireNonNull(instance, "instance");
      name(instance.getName());
      type(instance.getType());
      return this;
    }

    /**
     * Initializes the value for the {@link FeatureDefinition#getName() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link FeatureDefinition#getType() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(FeatureType type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFeatureDefinition ImmutableFeatureDefinition}.
     * @return An immutable instance of FeatureDefinition
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableFeatureDefinition build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFeatureDefinition(name, type);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build FeatureDefinition, some of required attributes are not set " + attributes;
    }
  }
}
