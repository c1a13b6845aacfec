package usecase

/**
 * The episodes use case the player is built with; the player calls none of its members.
 */
interface GetEpisodesUseCase
