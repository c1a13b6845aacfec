/*
 * Injectable holder that only exposes an AssetItemMapper dependency; it has no methods.
 */
package app.mapper

import javax.inject.Inject

class ContainerDomainMapper @Inject constructor(
    val assetItemToDomainMapper: AssetItemMapper
)
