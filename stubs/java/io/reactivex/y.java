// Stand-in for RxJava 2's ObservableOnSubscribe under its obfuscated name (see io.reactivex.w).
package io.reactivex;

public interface y<T> {
    void a(x<T> emitter) throws Exception;
}
