package com.ti.eps.cat.app.applicationState;
