// Stand-in for RxJava 2's Observer under its obfuscated name (see io.reactivex.w).
package io.reactivex;

public interface ac<T> {
    void onSubscribe(io.reactivex.disposables.b d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
