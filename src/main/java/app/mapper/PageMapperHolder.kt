/*
 * Injectable holder that exposes a single PageDomainMapper through its pageToDomainMapper
 * property.
 */
package app.mapper

import javax.inject.Inject

class PageMapperHolder @Inject constructor(
    val pageToDomainMapper: PageDomainMapper
)
