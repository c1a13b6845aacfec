/*
 * Supplies the MyContentViewModel factory interface through its single source() method.
 */
package provider

import app.mycontent.MyContentViewModel

interface Provider2 {
    fun source(): MyContentViewModel.MyContentViewModelFactoryInterface
}
