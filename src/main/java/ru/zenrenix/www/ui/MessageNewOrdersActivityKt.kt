package ru.zenrenix.www.ui
