package usecase

/** Reports playback progress; the start-up view model receives it but calls no member (its progress events update the bookmark). */
interface ReportPlaybackProgressUseCase
