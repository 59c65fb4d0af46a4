package ru.zenrenix.www.Storage.Attributes
