@file:JvmName("ViewModelAlias")

package androidx.lifecycle

// The obfuscated name under which the screens' presenter factories name ViewModel.
typealias w = ViewModel
