package accountrepository;

@ie.e_2(c = "tv.accedo.elevate.data.repository.ContentRepositoryImpl", f = "ContentRepositoryImpl.kt", l = 73, m = "fetchSearchTvShows-BWLJW6A")
public final class SearchTvShowsContinuation extends ie.c_2 {
    public Object result;
    public final ContentRepositoryImpl repository;
    public int label;

    public SearchTvShowsContinuation(ContentRepositoryImpl repository, ge.d_2<? super SearchTvShowsContinuation> continuation) {
        super((ge.d_2) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the low bits, which hold the saved state, before
        // re-entering fetchSearchTvShows.
        this.label |= 0x80000000;
        Object object0 = this.repository.fetchSearchTvShows(null, null, this);
        // Only a finished value is wrapped in ce.k_2. The suspension marker passes through
        // unchanged.
        return object0 == he.a_2.COROUTINE_SUSPENDED ? object0 : new ce.k_2<>(object0);
    }
}
