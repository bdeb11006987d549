package com.privera.android.horque;

// Monitor shared by the view and its render thread; carries no state of its own
class EmptyLock
{
}
