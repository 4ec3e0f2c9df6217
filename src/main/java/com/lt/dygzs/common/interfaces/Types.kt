package com.lt.dygzs.common.interfaces
