// Stand-in for the host's core marker type.
package com.yymobile.core

interface IBaseCore
