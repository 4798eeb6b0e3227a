// Stand-in for RxJava 2's Observable under its obfuscated name: hands every call on to the real
// io.reactivex.Observable of RxJava 2.2.21.
package io.reactivex;

import java.util.concurrent.TimeUnit;

public class w<T> {

    private final Observable<T> source;

    w(Observable<T> source) {
        this.source = source;
    }

    /** create: the emitter handed to the source passes values on to the real emitter. */
    public static <T> w<T> a(final y<T> source) {
        return new w<T>(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                source.a(new x<T>() {
                    @Override
                    public void a(T value) {
                        emitter.onNext(value);
                    }

                    @Override
                    public void a() {
                        emitter.onComplete();
                    }
                });
            }
        }));
    }

    /** subscribeOn */
    public w<T> c(Scheduler scheduler) {
        return new w<T>(source.subscribeOn(scheduler));
    }

    /** observeOn */
    public w<T> a(Scheduler scheduler) {
        return new w<T>(source.observeOn(scheduler));
    }

    /** throttleFirst */
    public w<T> m(long windowDuration, TimeUnit unit) {
        return new w<T>(source.throttleFirst(windowDuration, unit));
    }

    /** subscribe */
    public void f(final ac<? super T> observer) {
        source.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(final io.reactivex.disposables.Disposable d) {
                observer.onSubscribe(new io.reactivex.disposables.b() {
                    @Override
                    public void dispose() {
                        d.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
