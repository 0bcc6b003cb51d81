// Stand-in for Forge's LazyOptional: a capability instance that may be absent.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    /**
     * The supplier is called on every use, whereas Forge's LazyOptional resolves it once and
     * caches the value.
     */
    public T orElse(T other) {
        return supplier != null ? supplier.get() : other;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        if (supplier != null)
            consumer.accept(supplier.get());
    }
}
