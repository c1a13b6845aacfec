package accountrepository;

import androidx.core.view.g1_2;

import ce.y_2;

@ie.e_2(c = "tv.accedo.elevate.data.repository.ContentRepositoryImpl$2", f = "ContentRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class SearchQueryCollector extends ie.i_2 implements pe.p {
    public Object query;
    public final ContentRepositoryImpl repository;

    public SearchQueryCollector(ContentRepositoryImpl repository, ge.d_2<? super SearchQueryCollector> continuation) {
        super(2, (ge.d_2) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a new collector holding the query, so each call keeps its own argument.
        return ((SearchQueryCollector) (Object) create((String) obj, (ge.d_2) obj2)).invokeSuspend(y_2.a);
    }

    @Override
    public final ge.d_2<y_2> create(Object obj, ge.d_2<?> continuation) {
        SearchQueryCollector collector = new SearchQueryCollector(this.repository, (ge.d_2) continuation);
        collector.query = obj;
        return (ge.d_2<y_2>) (ge.d_2) collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        he.a_2 coroutineSingletons0 = he.a_2.COROUTINE_SUSPENDED;
        g1_2.q0(obj);
        String value = (String) this.query;
        // Empty strings are skipped. A null query would throw when its length is read.
        if ((value.length() > 0 ? 1 : 0) != 0) {
            this.repository.updateBookmarksAndFavoritesFromRemote(value);
        }
        return y_2.a;
    }
}
